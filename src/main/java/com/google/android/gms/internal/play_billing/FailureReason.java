package com.google.android.gms.internal.play_billing;

/**
 * Why a billing call failed, as logged.
 */
public enum FailureReason {
    EXECUTE_ASYNC_TIMEOUT
}
