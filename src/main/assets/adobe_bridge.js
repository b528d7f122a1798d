// Bridge of a folio overlay page to the reader (inlined into the page's head by OverlayWebView).
// Ralsavia.exec(action, args, success, failure) asks the reader for a native action with
// ralsavia://gap/<action>?callback=<id>&args=<JSON array>; the reader answers the page with
// Ralsavia.onGapSuccess(id, result) or Ralsavia.onGapFailure(id, error).
var Ralsavia = window.Ralsavia || {};
(function (bridge) {
    var callbacks = {};
    var nextId = 0;

    bridge.exec = function (action, args, success, failure) {
        var id = String(nextId++);
        callbacks[id] = {success: success, failure: failure};
        window.location.href = 'ralsavia://gap/' + action + '?callback=' + id
            + '&args=' + encodeURIComponent(JSON.stringify(args || []));
    };

    bridge.onGapSuccess = function (id, result) {
        var callback = callbacks[id];
        delete callbacks[id];
        if (callback && callback.success) {
            callback.success(result);
        }
    };

    bridge.onGapFailure = function (id, error) {
        var callback = callbacks[id];
        delete callbacks[id];
        if (callback && callback.failure) {
            callback.failure(error);
        }
    };
})(Ralsavia);
