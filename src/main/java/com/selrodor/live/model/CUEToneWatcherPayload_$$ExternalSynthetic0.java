/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.selrodor.live.model;

public class CUEToneWatcherPayload_$$ExternalSynthetic0 {}
