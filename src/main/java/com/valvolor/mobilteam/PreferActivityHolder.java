/*
 * Takes a PreferActivity in its constructor but keeps no state and has no behaviour.
 */
package com.valvolor.mobilteam;

final class PreferActivityHolder {

    PreferActivityHolder(PreferActivity activity) {
    }

}
