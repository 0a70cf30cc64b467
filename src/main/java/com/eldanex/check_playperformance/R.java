package com.eldanex.check_playperformance;

public final class R {
}
