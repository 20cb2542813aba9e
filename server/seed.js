// Idempotent seed: drops and recreates the app's classes with a few rows (REST + master key).
const PORT = process.env.PORT || '1337';
const URL = `http://127.0.0.1:${PORT}/parse`;
const HEADERS = {
  'X-Parse-Application-Id': 'miband7',
  'X-Parse-Master-Key': process.env.MASTER_KEY || 'miband7-master',
  'Content-Type': 'application/json',
};
const PUBLIC = { '*': true };
const CLP = {
  find: PUBLIC, get: PUBLIC, count: PUBLIC, create: PUBLIC, update: PUBLIC, addField: PUBLIC,
  delete: {}, protectedFields: { '*': [] },
};

function face(o) {
  const row = {
    language: o.language, size: o.size, downloads: o.downloads,
    file_name: o.file_name, preview_name: o.preview_name, animated_name: o.animated_name || '',
    analog: o.analog, digital: o.digital, tags: o.tags, for_search: o.for_search,
  };
  // Parse field names must match /^[A-Za-z][A-Za-z0-9_]*$/, so tags with a space get no tags_ field.
  for (const t of o.tags) if (/^[A-Za-z0-9_]+$/.test(t)) row['tags_' + t] = true;
  if (o.author_name) row.author_name = o.author_name;
  if (o.position !== undefined) row.position = o.position;
  return row;
}

const DATA = {
  watch_face7: [
    face({ language: 'english', size: 120, downloads: 10, file_name: 'face1.bin', preview_name: 'face1.png',
      analog: false, digital: true, tags: ['anime', 'red'], author_name: 'Alice', for_search: 'anime red face one' }),
    face({ language: 'russian', size: 250, downloads: 5, file_name: 'face2.bin', preview_name: 'face2.png',
      analog: true, digital: true, tags: ['nature', 'green'], author_name: 'Boris', for_search: 'nature green face two' }),
    face({ language: 'english', size: 80, downloads: 0, file_name: 'face3.bin', preview_name: 'face3.png',
      animated_name: 'face3.gif', analog: true, digital: false, tags: ['minimal', 'black'],
      for_search: 'minimal black face three' }),
  ],
  watch_face7_custom: [
    face({ language: 'english', size: 300, downloads: 2, file_name: 'custom1.zip', preview_name: 'custom1.png',
      analog: false, digital: true, tags: ['anime', 'blue'], author_name: 'Alice', for_search: 'anime blue custom one',
      position: 1 }),
    face({ language: 'russian', size: 310, downloads: 1, file_name: 'custom2.zip', preview_name: 'custom2.png',
      analog: true, digital: false, tags: ['sport', 'red'], author_name: 'Boris', for_search: 'sport red custom two' }),
  ],
  ProbabilityAdsInMIBand7: [
    { probability: 50, total: 100, link: 'https://example.com/app', message: 'Try our new app!',
      version_to_message: '1.1.1', working: 1, channel: 0, nativeAd: false },
  ],
  messagesForMIBand7: [
    { message: 'Welcome to the watch faces!' },
    { message: 'New faces are added every week.' },
  ],
};

// The random cards take 20 faces from an offset below MessageStore.maxSkip (200): copies of the
// three faces above, put in first so those three stay the newest, fill the class to 220 rows.
const FACES = DATA.watch_face7;
for (let n = 0; FACES.length < 220; n++) FACES.unshift({ ...FACES[FACES.length - 1 - (n % 3)] });

function typeOf(v) {
  if (Array.isArray(v)) return 'Array';
  return { string: 'String', number: 'Number', boolean: 'Boolean' }[typeof v];
}

async function call(method, path, body) {
  const res = await fetch(URL + path, { method, headers: HEADERS, body: body && JSON.stringify(body) });
  const json = await res.json().catch(() => ({}));
  return { ok: res.ok, json };
}

async function must(method, path, body) {
  const r = await call(method, path, body);
  if (!r.ok) throw new Error(`${method} ${path}: ${JSON.stringify(r.json)}`);
  return r.json;
}

async function seedClass(className, rows) {
  const existing = (await must('GET', '/schemas')).results.map((c) => c.className);
  if (existing.includes(className)) {
    await must('DELETE', `/purge/${className}`);
    await must('DELETE', `/schemas/${className}`);
  }
  const fields = {};
  for (const row of rows) for (const [k, v] of Object.entries(row)) fields[k] = { type: typeOf(v) };
  await must('POST', `/schemas/${className}`, { className, fields, classLevelPermissions: CLP });
  // One by one, so createdAt/updatedAt differ and order=-updatedAt is stable (last row first).
  for (const row of rows) await must('POST', `/classes/${className}`, row);
  console.log(`seeded ${className}: ${rows.length} rows`);
}

(async () => {
  for (const [className, rows] of Object.entries(DATA)) await seedClass(className, rows);
})().catch((e) => {
  console.error(e.message || e);
  process.exit(1);
});
