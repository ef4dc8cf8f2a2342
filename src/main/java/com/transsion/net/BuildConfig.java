package com.transsion.net;

public final class BuildConfig {
}
