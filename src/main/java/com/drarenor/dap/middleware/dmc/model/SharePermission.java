package com.drarenor.dap.middleware.dmc.model;

/**
 * Renaming a constant changes its name() and the text that valueOf accepts.
 */
public enum SharePermission {

	// it means a public share, all users, with and without login can read
	PUBLIC,
	// it means that all tenant users can read this file
	TENANT,
	// it means that a password needs to be used to read the file when sharing
	PWD,
	// it means that only the set list of users can read the file
	TARGET
}
