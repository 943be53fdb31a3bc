/*
 * Holds one drug's record as read from the serialized asset files: its id, its name and the text
 * of each detail section, any of which may be null. The class has only getters, so nothing in it
 * sets the fields.
 */
package com.garnero.pharmacology_notes.drug_dictionary;

import java.io.Serializable;

public class DrugsDictionary implements Serializable {
    /**
     * Must equal the value recorded in the asset files' serialized stream. A different value makes
     * reading them throw InvalidClassException, which both fragments catch, leaving their lists
     * empty.
     */
    public static final long serialVersionUID = 7833861867556026125L;
    private int drugId;
    private String drugName;
    private String about;
    private String use;
    private String how;
    private String side;
    private String precaution;
    private String interaction;
    private String missed;
    private String storage;
    private String parent;

    public int getDrugId() {
        return drugId;
    }

    public String getDrugName(){
        return drugName;
    }

    public String getAbout() {
        return about;
    }

    public String getHow(){
        return how;
    }

    public String getUse(){
        return use;
    }

    public String getSide(){
        return side;
    }

    public String getPrecaution(){
        return precaution;
    }

    public String getInteraction(){
        return interaction;
    }

    public String getMissed(){
        return missed;
    }

    public String getStorage(){
        return storage;
    }

    public String getParent(){
        return parent;
    }
}
