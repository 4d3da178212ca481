/*
 * Cloud Code of the Bubble app's local Parse backend (loaded by parse-server through "cloud" in
 * the config that server/start.sh writes; start.sh restarts the server when this file changes).
 * It holds server-side logic the client may not do itself, such as changing another user's
 * record (that needs the master key, which only the server has).
 *
 * Functions are defined with Parse.Cloud.define(name, async (request) => ...) and called from the
 * app with ParseCloud.callFunctionInBackground(name, params, callback).
 */
'use strict';
