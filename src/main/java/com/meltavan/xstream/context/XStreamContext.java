/*
 * Per-request scratch map for message conversion. The constructor creates the map and registers it
 * in a ThreadLocal for the constructing thread. set and get go through the cached dataMap field,
 * so they see the same map whichever thread calls them.
 */
package com.meltavan.xstream.context;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 用于存放报文转换过程中的临时变量
 *
 */
public class XStreamContext {

	private Map<String, Object> dataMap = null;

    private ThreadLocal<Map<String, Object>> threadLocal = new ThreadLocal<Map<String, Object>>();

    public XStreamContext(){
    	Map<String,Object> map = new HashMap<String,Object>();
    	threadLocal.set(map);
    	dataMap = threadLocal.get();
    	dataMap.put("thread", Thread.currentThread());
    }
    
    /**
     * 向共享变量大Map中设置值.
     * @param key
     * @param value
     */
    public void set(String key, Object value) {
        dataMap.put(key, value);
    }

    /**
     * 从共享变量大Map中取值.
     * @param key
     * @return
     */
    public Object get(String key) {
        return dataMap.get(key);
    }


    /**
     * 清理：每一次请求结束后，将threadLocal中的所有数据清除
     */
    public void clear() {
        threadLocal.remove();
        // No initial value is defined for this ThreadLocal, so get after remove returns null and
        // the block below always installs a new empty map; the thread entry is not put back.
        dataMap = threadLocal.get();
        
        if(dataMap == null){
        	Map<String, Object> map = new HashMap<String, Object>();
        	threadLocal.set(map);
        	dataMap = threadLocal.get();
        }
    }
}
