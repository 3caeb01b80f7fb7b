#!/usr/bin/env bash
# Build step of the launcher module: wraps the six jars that are no bundles on Maven Central
# with bnd, and writes config.ini for the program (configuration/) and for the tests
# (test-configuration/: the same bundles plus the tests bundle).
set -eu
here=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$here")
rt=$here/target/runtime
cd "$rt"
wrap() { # jar bsn version [extra export]
  local out=plugins/$2_$3.jar
  [ -f "$out" ] && return 0
  printf 'Import-Package: *;resolution:=optional\nExport-Package: %s\n-noee: true\n' "${4:-*;version=$3}" > raw/$2.bnd
  java -jar raw/bnd.jar wrap -f -b "$2" -v "$3" -p raw/$2.bnd -o "$out" raw/$1
}
wrap batik-css-1.12.jar org.apache.batik.css 1.12.0
wrap batik-util-1.12.jar org.apache.batik.util 1.12.0
wrap batik-i18n-1.12.jar org.apache.batik.i18n 1.12.0
wrap batik-constants-1.12.jar org.apache.batik.constants 1.12.0
wrap xmlgraphics-commons-2.4.jar org.apache.xmlgraphics 2.4.0
wrap icu4j-3.8.jar com.ibm.icu 3.8.0 'com.ibm.icu.*;icu.legacy=true;mandatory:=icu.legacy;version=3.8.0'
# the framework itself goes on the class path, not into osgi.bundles
mv -f plugins/org.eclipse.osgi-*.jar org.eclipse.osgi.jar 2>/dev/null || true

config() { # dir application bundle-folders...
  local dir=$1 app=$2; shift 2
  local list="" f
  for f in "$rt"/plugins/*.jar; do
    case "$(basename "$f")" in
      org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) list="$list,reference\\:file\\:$f@2\\:start" ;;
      org.eclipse.core.runtime-*) list="$list,reference\\:file\\:$f@start" ;;
      *) list="$list,reference\\:file\\:$f" ;;
    esac
  done
  for f in "$@"; do list="$list,reference\\:file\\:$root/$f/target/classes/"; done
  mkdir -p "$dir"
  {
    echo "osgi.bundles=${list#,}"
    echo "osgi.bundles.defaultStartLevel=4"
    echo "eclipse.application=$app"
    echo "eclipse.ignoreApp=false"
    echo "osgi.configuration.cascaded=false"
    # the bundle folders change between builds: read their plugin.xml anew at each start
    echo "eclipse.noRegistryCache=true"
  } > "$dir/config.ini"
}
bundles="stubs 001_pmp 002_extension 003_tools 004_validation 005_properties"
config configuration stubs.application $bundles
config test-configuration com.ibm.pmp.tests.application $bundles tests
