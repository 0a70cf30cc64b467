package com.obrevo.entities;

/**
 * Which streaming platform a game was started on.
 */
public enum PlatFormEnum {
    OBREVO,
    ALI
}
