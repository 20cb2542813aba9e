// Local Parse Server (PostgreSQL) for the app and its tests.
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');

const PORT = parseInt(process.env.PORT || '1337', 10);
const HOST = '127.0.0.1';

async function main() {
  const server = new ParseServer({
    appId: 'miband7',
    clientKey: 'miband7-client',
    masterKey: process.env.MASTER_KEY || 'miband7-master',
    serverURL: `http://${HOST}:${PORT}/parse`,
    databaseURI: process.env.DATABASE_URI || 'postgres://miband7:miband7@127.0.0.1:5432/miband7',
    allowClientClassCreation: true,
    // Set to the announced future defaults so the server starts without deprecation warnings.
    encodeParseObjectInCloudFunction: true,
    enableInsecureAuthAdapters: false,
    databaseOptions: { allowPublicExplain: false },
    pages: { enableRouter: true },
  });
  await server.start();

  const app = express();
  app.use('/static', express.static(path.join(__dirname, 'files')));
  app.use('/parse', server.app);
  app.listen(PORT, HOST, () => console.log(`parse-server on http://${HOST}:${PORT}/parse`));
}

main().catch((e) => {
  console.error(e);
  process.exit(1);
});
