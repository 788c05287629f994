package com.alralor.cocos;

interface ICocosCallback {

    /**
     * 调用该方法把结果以String的形式传给js
     *
     * @param val 回传值
     */
    public void cocosCallback(String val);
}
