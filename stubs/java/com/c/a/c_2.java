// Stand-in for the area picker's mode enum: which parts the picker asks for.
package com.c.a;

public enum c_2 {
    /** Province, city and district. */
    ALL
}
