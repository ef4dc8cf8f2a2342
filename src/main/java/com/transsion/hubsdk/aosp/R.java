package com.transsion.hubsdk.aosp;

public final class R {
    private R() {
    }
}
