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

/* ---------------------------------------------------------------------------------------------
 * Buddies, notifications, phone verification and account deletion (called by the app's
 * common/BuddyActions). Buddy lists hold user object ids: "buddies" on both users, and
 * "pendingBuddies" on the user who was asked. Every function acts for request.user.
 * ------------------------------------------------------------------------------------------- */

const crypto = require('crypto');
const MASTER = { useMasterKey: true };

/** The signed-in caller, fetched again so that its buddy lists are current. */
async function currentUser(request) {
  if (!request.user) {
    throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'You must be signed in.');
  }
  return request.user.fetch(MASTER);
}

/** The user with the username given in request.params.username. */
async function userNamed(request) {
  const username = request.params.username;
  if (typeof username !== 'string' || username === '') {
    throw new Parse.Error(Parse.Error.INVALID_QUERY, 'A username is required.');
  }
  const user = await new Parse.Query(Parse.User).equalTo('username', username).first(MASTER);
  if (!user) {
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'No user named ' + username + '.');
  }
  return user;
}

function listHas(object, key, id) {
  return (object.get(key) || []).indexOf(id) !== -1;
}

// CLOUD sendBuddyRequest: adds the caller's id to the other user's pendingBuddies; true when added
Parse.Cloud.define('sendBuddyRequest', async (request) => {
  const me = await currentUser(request);
  const other = await userNamed(request);
  if (other.id === me.id || listHas(other, 'buddies', me.id) || listHas(other, 'pendingBuddies', me.id)) {
    return false;
  }
  other.addUnique('pendingBuddies', me.id);
  await other.save(null, MASTER);
  return true;
});

// CLOUD acceptBuddyRequest: the asking user leaves the caller's pendingBuddies; each joins the other's buddies
Parse.Cloud.define('acceptBuddyRequest', async (request) => {
  const me = await currentUser(request);
  const other = await userNamed(request);
  if (!listHas(me, 'pendingBuddies', other.id)) {
    return false;
  }
  me.remove('pendingBuddies', other.id);
  me.addUnique('buddies', other.id);
  other.remove('pendingBuddies', me.id);
  other.addUnique('buddies', me.id);
  await Parse.Object.saveAll([me, other], MASTER);
  return true;
});

// CLOUD denyBuddyRequest: the asking user leaves the caller's pendingBuddies
Parse.Cloud.define('denyBuddyRequest', async (request) => {
  const me = await currentUser(request);
  const other = await userNamed(request);
  if (!listHas(me, 'pendingBuddies', other.id)) {
    return false;
  }
  me.remove('pendingBuddies', other.id);
  await me.save(null, MASTER);
  return true;
});

// CLOUD removeBuddy: the caller and the other user leave each other's buddies
Parse.Cloud.define('removeBuddy', async (request) => {
  const me = await currentUser(request);
  const other = await userNamed(request);
  me.remove('buddies', other.id);
  other.remove('buddies', me.id);
  await Parse.Object.saveAll([me, other], MASTER);
  return true;
});

/** Deletes every object the query finds, a page at a time. */
async function destroyAll(query) {
  for (;;) {
    const page = await query.limit(500).find(MASTER);
    if (page.length === 0) {
      return;
    }
    await Parse.Object.destroyAll(page, MASTER);
  }
}

/** Removes the id from the given list of every user who has it there. */
async function removeFromUserLists(key, id) {
  for (;;) {
    const users = await new Parse.Query(Parse.User).containedIn(key, [id]).limit(500).find(MASTER);
    if (users.length === 0) {
      return;
    }
    users.forEach((user) => user.remove(key, id));
    await Parse.Object.saveAll(users, MASTER);
  }
}

// CLOUD deleteUserData: deletes the caller's account (params.userId must be the caller) and all it made
Parse.Cloud.define('deleteUserData', async (request) => {
  const me = await currentUser(request);
  if (request.params.userId !== me.id) {
    throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'Only your own account can be deleted.');
  }
  const username = me.get('username');
  const pointer = Parse.User.createWithoutData(me.id);

  await destroyAll(new Parse.Query('Post').equalTo('author', pointer));
  await destroyAll(new Parse.Query('Event').equalTo('author', pointer));
  await destroyAll(new Parse.Query('Comment').equalTo('commenter', username));
  await destroyAll(new Parse.Query('Photo').equalTo('user', pointer));
  await destroyAll(new Parse.Query('Phone').equalTo('user', pointer));
  await destroyAll(new Parse.Query('Message').equalTo('sender', pointer));
  await destroyAll(Parse.Query.or(
    new Parse.Query('MessageHead').equalTo('firstUser', pointer),
    new Parse.Query('MessageHead').equalTo('secondUser', pointer)));
  await destroyAll(Parse.Query.or(
    new Parse.Query('Notification').equalTo('sendTo', username),
    new Parse.Query('Notification').equalTo('sentFrom', username)));
  await destroyAll(new Parse.Query(Parse.Installation).equalTo('username', username));
  await removeFromUserLists('buddies', me.id);
  await removeFromUserLists('pendingBuddies', me.id);
  await me.destroy(MASTER);
  return true;
});

// CLOUD requestVerificationCode: gives the Phone record of params.phoneNumber ("+1" and 10 digits) a new 6-digit verificationCode, verified false
Parse.Cloud.define('requestVerificationCode', async (request) => {
  const phoneNumber = request.params.phoneNumber;
  if (typeof phoneNumber !== 'string' || !/^\+1\d{10}$/.test(phoneNumber)) {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'A 10-digit US phone number is required.');
  }
  let phone = await new Parse.Query('Phone').equalTo('phoneNumber', phoneNumber).first(MASTER);
  if (!phone) {
    phone = new Parse.Object('Phone');
    phone.set('phoneNumber', phoneNumber);
  }
  phone.set('verificationCode', String(crypto.randomInt(100000, 1000000)));
  phone.set('verified', false);
  if (request.user) {
    // The app reads the code back and marks the record verified as this user.
    phone.set('user', request.user);
    const acl = new Parse.ACL(request.user);
    phone.setACL(acl);
  }
  await phone.save(null, MASTER);
  // Sending the code by SMS needs a gateway, which this server does not have; the code stays on
  // the Phone record, where it is checked.
  return { phoneNumber: phoneNumber };
});

/** The push text of a notification, as the app's notifications list words it. */
function notificationAlert(notification) {
  if (notification.get('message')) {
    return notification.get('message');
  }
  const suffix = {
    BuddyRequest: ' wants to be your buddy!',
    Comment: ' commented on your post!',
    commentResponse: ' responded to your comment!',
    Like: ' likes your post!',
    Mention: ' mentioned you in a comment!',
  }[notification.get('type')] || '';
  return (notification.get('sentFrom') || '') + suffix;
}

// CLOUD afterSave Notification: pushes each new Notification to the devices of its sendTo user (data: alert, category = type, viewToPush = post id)
Parse.Cloud.afterSave('Notification', async (request) => {
  const notification = request.object;
  if (request.original) {
    return;
  }
  const post = notification.get('post');
  const data = { alert: notificationAlert(notification), category: notification.get('type') };
  if (post) {
    data.viewToPush = post.id;
  }
  try {
    await Parse.Push.send({
      where: new Parse.Query(Parse.Installation).equalTo('username', notification.get('sendTo')),
      data: data,
    }, MASTER);
  } catch (e) {
    // Without a push adapter the notification still shows in the list.
    console.warn('push for Notification ' + notification.id + ' not sent: ' + e.message);
  }
});

// CLOUD beforeFind Post: the Postgres adapter orders a $nearSphere (whereWithinMiles) query by
// distance and drops the query's own order, where MongoDB (which Parse ran on) keeps the order the
// query asks for. A Post query with an order is asked for the same circle through $geoWithin
// $centerSphere, which keeps it: newest first (feed), most points first (popular posts).
Parse.Cloud.beforeFind('Post', (request) => {
  const query = request.query;
  const where = query._where || {};
  if (!query._order || query._order.length === 0) {
    return;
  }
  Object.keys(where).forEach((key) => {
    const near = where[key] && where[key].$nearSphere;
    if (near && where[key].$maxDistance !== undefined) {
      where[key] = {
        $geoWithin: { $centerSphere: [[near.longitude, near.latitude], where[key].$maxDistance] },
      };
    }
  });
});
