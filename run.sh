#!/usr/bin/env bash
# Starts the app in its host (Robolectric) over the videos under FOLDER and prints the main screen.
# Usage: bash run.sh FOLDER
set -euo pipefail
folder=$(realpath "${1:?usage: bash run.sh FOLDER}")
cd "$(dirname "$0")"
mvn -q -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dvideos="$folder"
