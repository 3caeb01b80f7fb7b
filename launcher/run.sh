#!/usr/bin/env bash
# Starts the program, under Xvfb where no DISPLAY is set (build it first: mvn -q package):
#   launcher/run.sh path/to/model.uml                 the workbench on that model
#   launcher/run.sh --tests                           the tests inside the same runtime
# PMP_WORKSPACE names the workspace folder (default launcher/target/workspace); PMP_XVFB=1
# uses Xvfb even where DISPLAY is set; JAVA_OPTS go to the JVM (-Dpmp.tests=REGEX picks tests).
# The window starts afresh each time: no editor of the last run comes back.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
rt=$here/target/runtime
conf=$rt/configuration
ws=${PMP_WORKSPACE:-$here/target/workspace}
if [ "${1:-}" = "--tests" ]; then
  conf=$rt/test-configuration; shift
  ws=${PMP_WORKSPACE:-$here/target/test-workspace}; rm -rf "$ws"
fi
run=(java ${JAVA_OPTS:-} -cp "$rt/org.eclipse.osgi.jar:$here/target/classes" launcher.Launcher
  -configuration "$conf" -data "$ws" -consoleLog -clean -clearPersistedState -nosplash "$@")
if [ -n "${DISPLAY:-}" ] && [ -z "${PMP_XVFB:-}" ]; then exec "${run[@]}"; fi
exec xvfb-run -a -s "-screen 0 1280x1024x24" "${run[@]}"
