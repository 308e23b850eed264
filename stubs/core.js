// Stand-in for the core script that the SDK's server delivers: it fetches http://<baseUrl>/init
// and answers through the native controller registered as HYPRInitListener.
var VERSION = 1;
globalThis.initializationController = {
  initFromNative: function (baseUrl, params) {
    var listener = HYPRInitListener;
    try {
      var connection = new java.net.URL('http://' + baseUrl + '/init').openConnection();
      var status = connection.getResponseCode();
      if (status != 200) {
        listener.initializationFailed('Initialization failed with status ' + status);
        return;
      }
      var answer = JSON.parse(String(new java.util.Scanner(connection.getInputStream(), 'UTF-8').useDelimiter('\\A').next()));
    } catch (e) {
      listener.initializationFailed('Initialization failed: ' + e);
      return;
    }
    if (VERSION < answer.minVersion) {
      listener.updateJavascript(answer.coreJsUrl, answer.reloadDelay, answer.minVersion);
      return;
    }
    listener.setEnableAllLogs(answer.enableAllLogs);
    listener.setSharingEndpoint(answer.sharingEndpoint);
    listener.initializeOMSDK(answer.omSdkUrl, answer.omPartner, answer.omApiVersion);
    listener.initializationSuccessWithPlacements(JSON.stringify(answer.placements), VERSION);
  }
};
