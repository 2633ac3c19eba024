/*
 * Immutable pair of a setting's name and its stored text value, built from one row by
 * PreferenceStore.
 */
package com.bririlix.childrensongs.slideshow;

class Setting {

    private String name ;

    private String value ;


    public Setting(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
