#!/usr/bin/env bash
# The README's start command: builds, starts the backend replacement on a free loopback port,
# boots Robolectric and launches the app's launcher activity (carparts.online.tools.StartApp).
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" carparts.online.tools.StartApp
