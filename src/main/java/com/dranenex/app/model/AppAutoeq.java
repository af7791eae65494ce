/*
 * Plain Serializable holder for one headphone preset: a boxed Long id that can be null, a name,
 * and its list of AppAutoeqPeq entries.
 */
package com.dranenex.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * AutoEQ 耳机预设
 */
public class AppAutoeq implements Serializable {
    private Long id;
    private String name;
    /**
     * The setter stores the given list itself, so later changes the caller makes to that list show
     * through here.
     */
    private List<AppAutoeqPeq> peqs;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AppAutoeqPeq> getPeqs() {
        return this.peqs;
    }

    public void setPeqs(List<AppAutoeqPeq> peqs) {
        this.peqs = peqs;
    }
}
