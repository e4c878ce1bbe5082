package com.pridelix.wsplayersdk.player;

import java.util.ArrayList;

/**
 * The default bit streams of all users, stored as one JSON list.
 */
class PersonDefaultBitStreamsEntity {
    private ArrayList<PersonDefaultBitStreamEntity> personDefaultBitStreamEntities;

    public ArrayList<PersonDefaultBitStreamEntity> getPersonDefaultBitStreamEntities() {
        return personDefaultBitStreamEntities;
    }

    public void setPersonDefaultBitStreamEntities(ArrayList<PersonDefaultBitStreamEntity> personDefaultBitStreamEntities) {
        this.personDefaultBitStreamEntities = personDefaultBitStreamEntities;
    }
}
