#!/usr/bin/env bash
# The start command: builds, then runs the app under Robolectric (its host) and drives it from standard input.
#   ./start.sh [--intent URI]     then type: DPAD_UP DPAD_DOWN DPAD_LEFT DPAD_RIGHT DPAD_CENTER ENTER BACK MENU 0-9,
#                                 hold KEY N, text WORD, shot FILE.png, wait MS, quit
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/host.classpath >&2
exec java ${STANDIN_DATA:+-Dstandin.data=$STANDIN_DATA} -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/host.classpath)" com.selnolix.mirono.video.host.Start "$@"
