/*
 * Stand-in for a parse-server e-mail adapter (a mail delivery service, which this machine has no
 * host for). Instead of sending, it appends each mail as one JSON line to a file, so that
 * requestPasswordReset (and e-mail verification, if it is turned on) succeed and the mail, with
 * its link, can be read back.
 *
 * Configured in server/start.sh as
 *   "emailAdapter": { "module": "<this file>", "options": { "file": "<mail log path>" } }
 * Each line: { "at", "type" ("passwordReset" | "verification" | "mail"), "to", "subject", "text",
 *              "link" (reset/verification mails), "appName", "username" }
 */
'use strict';

const fs = require('fs');
const path = require('path');

class FileMailAdapter {
  /**
   * @param {Object} options
   * @param {string} options.file path of the JSON-lines file the mails are appended to
   */
  constructor(options = {}) {
    if (!options.file) {
      throw new Error('FileMailAdapter needs options.file (where mails are written)');
    }
    this.file = path.resolve(options.file);
    fs.mkdirSync(path.dirname(this.file), { recursive: true });
  }

  /** Appends one mail record; resolves once it is on disk. */
  write(record) {
    const line = JSON.stringify(Object.assign({ at: new Date().toISOString() }, record)) + '\n';
    return fs.promises.appendFile(this.file, line, 'utf8');
  }

  /** Any mail parse-server builds itself ({ to, subject, text }). */
  sendMail({ to, subject, text }) {
    return this.write({ type: 'mail', to, subject, text });
  }

  /** Password reset: options are { appName, link, user } (user is a Parse.User). */
  sendPasswordResetEmail({ appName, link, user }) {
    const username = user.get('username');
    const to = user.get('email') || username;
    const subject = 'Password Reset for ' + appName;
    const text = 'Hi,\n\nYou requested to reset your password for ' + appName
      + (username ? " (your username is '" + username + "')" : '') + '.\n\n'
      + 'Click here to reset it:\n' + link;
    return this.write({ type: 'passwordReset', to, subject, text, link, appName, username });
  }

  /** E-mail address verification: options are { appName, link, user }. */
  sendVerificationEmail({ appName, link, user }) {
    const username = user.get('username');
    const to = user.get('email');
    const subject = 'Please verify your e-mail for ' + appName;
    const text = 'Hi,\n\nYou are being asked to confirm the e-mail address ' + to + ' with '
      + appName + '\n\nClick here to confirm it:\n' + link;
    return this.write({ type: 'verification', to, subject, text, link, appName, username });
  }
}

module.exports = FileMailAdapter;
