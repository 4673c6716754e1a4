package com.cydavia.sdk.core.model;

/**
 * Marks that an auth response carried "sessionData"; AuthResponseParser stores an empty one and
 * does not read its contents.
 */
public class SessionData {
}
