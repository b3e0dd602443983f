/*
 * State picked by the rename or remove listener and read on confirm.
 */
package com.valvolor.mobilteam.dialog;

enum GroupEditMode {
    EDITNAME,
    CANCELGROUP
}
