/*
 * Six named targets, declared without fields, constructors or methods.
 */
package com.valvolor.mobilteam;

enum ScreenTarget {
        ShowAlert,
        ShowServices,
        ShowMap,
        ShowRouteList,
        ShowAlertList,
        ShowMapAfterServiceSelection,
}
