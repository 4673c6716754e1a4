package com.cydavia.sdk.core;

/**
 * Package-private, so it is visible only within com.cydavia.sdk.core.
 */
enum EASEUpdateStatus {
	EASEUpdateStatusNoUpdate,
	EASEUpdateStatusManditory,
	EASEUpdateStatusOptional,
	EASEUpdateStatusRequiredBy;
}
