package com.lorbevia.sugar.event;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 * Event without payload.
 */
public class PkExitEvent {}
