/*
 * Stand-in for Google's Places "nearby search" web service, which this machine cannot reach. It
 * answers the one request the app's NearbyPlacesTask makes,
 *   GET /maps/api/place/nearbysearch/json?location=LAT,LNG&radius=M&types=A|B&key=K
 * (other query parameters are ignored), from the places in places.json beside it: those within
 * the radius of the location by great-circle distance whose types meet the asked types, nearest
 * first, as { "status", "results" } ("ZERO_RESULTS" when none is, "REQUEST_DENIED" without a key).
 *
 * Started and stopped by server/start.sh and server/stop.sh, on 127.0.0.1:$PLACES_PORT (1338), the
 * address that the app's places_nearby_search_url string names.
 */
'use strict';

const http = require('http');
const places = require('./places.json');

const EARTH_RADIUS_M = 6371008.8;
const toRadians = (degrees) => degrees * Math.PI / 180;

/** Great-circle distance in metres (haversine). */
function distance(lat1, lng1, lat2, lng2) {
  const a = Math.sin(toRadians(lat2 - lat1) / 2) ** 2
    + Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.sin(toRadians(lng2 - lng1) / 2) ** 2;
  return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
}

function nearbySearch(query) {
  if (!query.get('key')) {
    return { status: 'REQUEST_DENIED', error_message: 'The request is missing a key.', results: [] };
  }
  const [lat, lng] = (query.get('location') || '').split(',').map(Number);
  const radius = Number(query.get('radius'));
  const types = (query.get('types') || '').split('|').filter(Boolean);
  const results = places
    .map((place) => ({ place, metres: distance(lat, lng, place.geometry.location.lat, place.geometry.location.lng) }))
    .filter(({ place, metres }) => metres <= radius
      && (types.length === 0 || place.types.some((type) => types.includes(type))))
    .sort((a, b) => a.metres - b.metres)
    .map(({ place }) => place);
  return { status: results.length > 0 ? 'OK' : 'ZERO_RESULTS', results };
}

http.createServer((req, res) => {
  const url = new URL(req.url, 'http://127.0.0.1');
  const known = req.method === 'GET' && url.pathname === '/maps/api/place/nearbysearch/json';
  res.writeHead(known ? 200 : 404, { 'Content-Type': 'application/json; charset=UTF-8' });
  res.end(JSON.stringify(known ? nearbySearch(url.searchParams) : { status: 'NOT_FOUND' }));
}).listen(Number(process.env.PLACES_PORT || 1338), '127.0.0.1');
