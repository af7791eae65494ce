// Stand-in for XRouter's SerializationService (com.xuexiang:xrouter, not served): turns objects passed
// through routes into text and back.
package com.xuexiang.xrouter.facade.service;

import java.lang.reflect.Type;

public interface SerializationService {
    String object2Json(Object instance);

    <T> T parseObject(String input, Type clazz);
}
