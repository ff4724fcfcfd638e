package com.hu.plugin.push.vivo;

public final class R {
    private R() {}
}
