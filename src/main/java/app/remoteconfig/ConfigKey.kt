/*
 * Names configuration keys; all but configureKey match secured_configuration node names fetched in
 * RemoteConfigSync.
 */
package app.remoteconfig

enum class ConfigKey {
    pinlessAutomation,voip_v2,chatConfig,configureKey,videoConfig,payment,dynamicView,hybridConfig,residentAndroid
}
