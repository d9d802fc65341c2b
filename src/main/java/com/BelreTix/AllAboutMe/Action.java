package com.BelreTix.AllAboutMe;

	/**
	 * Package-private, so only types in this package can use these values.
	 */
	enum Action
	{
	    LR, // Left to Right
	    RL, // Right to Left
	    TB, // Top to Bottom
	    BT, // Bottom to Top
	    None // when no action is being performed
	}
