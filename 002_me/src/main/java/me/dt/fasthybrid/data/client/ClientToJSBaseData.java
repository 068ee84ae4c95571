/*
 * Base for data sent back to the page: generateData stamps the event type and then signs the whole
 * object into jwtToken.
 */
package me.dt.fasthybrid.data.client;

import androidx.annotation.Keep;

import me.dt.fasthybrid.utils.JWTUtils;

/**
 * 客户端调用JS基类
 */
@Keep
public class ClientToJSBaseData {

    /**
     * java 加密后返回的token
     */
    public String jwtToken;

    /**
     * 提交JS数据类型
     */
    public String type;

    /**
     * 设置数据类型并生成jwtToken
     *
     * @param eventType 接口类型
     * @return 当前对象
     */
    public ClientToJSBaseData generateData(String eventType) {
        // The type is set before signing, so the signed data includes it.
        type = eventType;
        // The argument works out to 1000 × 60 × 100 × 60 = 360,000,000 ms (100 hours); the 1000L
        // keeps the product in long.
        jwtToken = JWTUtils.sign(this, 1000L * 60 * 100 * 60);
        return this;
    }
}
