/*
 * Stand-in for parse-server's Facebook auth adapter (auth.facebook), which checks the access
 * token with Facebook's Graph API, a host this machine cannot reach. The app's Facebook sign-in
 * is a stand-in too, so there is no real Facebook token to check.
 *
 * What it accepts: authData { id, access_token } where both are non-empty strings (other fields,
 * such as expiration_date, are ignored). It does NOT prove that the caller owns the Facebook
 * account: anyone who knows an id can log in as that user. Local development and tests only.
 *
 * Configured in server/start.sh as  "auth": { "facebook": { "module": "<this file>" } }
 */
'use strict';

// parse-server's own copy of the Parse SDK: this file lives outside server/node_modules, so it is
// loaded the way the running parse-server (the main module) loads it.
const Parse = require.main.require('parse/node').Parse;

function nonEmptyString(value) {
  return typeof value === 'string' && value.trim().length > 0;
}

module.exports = {
  /** Accepts authData carrying a non-empty id and access_token; refuses anything else. */
  validateAuthData(authData) {
    if (authData && nonEmptyString(authData.id) && nonEmptyString(authData.access_token)) {
      return Promise.resolve();
    }
    return Promise.reject(
      new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'Facebook auth is invalid for this user.'));
  },

  /** Only called when auth.facebook.appIds is set; no app id can be checked here, so any passes. */
  validateAppId() {
    return Promise.resolve();
  },
};
