/*
 * A ContactItem whose isSection() returns true, which lets list code tell header rows from
 * contacts. @Ignore keeps the title out of the ORM's columns.
 */
package com.allelin.mango.model;

import com.orm.dsl.Ignore;

/**
 * Section header row in the contact lists; it is never saved.
 */
public class SectionItem extends ContactItem {
    @Ignore
    private String title;

    public SectionItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
