/*
 * Immutable holder for one name string, fixed in the constructor.
 */
package com.jalvero.scenevideoplay.event;

public class ChangeName {
	private String name;
	
	public ChangeName(String name) {
		super();
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
