// Stand-in for Firebase's ConfigUpdate (com.google.firebase.remoteconfig.ConfigUpdate): only the
// type is used.
package com.google.firebase.remoteconfig;

public abstract class ConfigUpdate {
}
