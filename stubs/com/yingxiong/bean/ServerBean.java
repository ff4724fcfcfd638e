// Stand-in for the analytics SDK's server description, handed to the server-change listener.
package com.yingxiong.bean;

public class ServerBean {

    public String name;
    public String url;

    public ServerBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        return "ServerBean{name=" + name + ", url=" + url + "}";
    }
}
