package io.agora.openduo.activities;

/**
 * A screen with a call going on, which can hang it up.
 */
public interface FlagCallingInterface {

    void hangup();
}
