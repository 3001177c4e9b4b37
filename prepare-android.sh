#!/usr/bin/env bash
# Prepares the Android side of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs, installs the terminal page's npm libraries into the assets and compiles the
# resources with aapt, which also writes R.java for the app and every library with resources.
# Arguments: base dir, build dir, aapt executable, framework-res.apk.
set -euo pipefail
base=$1 build=$2 aapt=$3 framework=$4

for aar in "$build"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  name=$(basename "$aar" .aar)
  dir="$build/aar/$scope/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt v1 reads no <id name="x"/> element
    for f in "$dir"/res/values*/*.xml; do
      [ -f "$f" ] && sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$f"
    done
  fi
  classes="$build/classes"
  [ "$scope" = test ] && classes="$build/test-classes"
  mkdir -p "$classes"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
done

cd "$base"
[ -d node_modules/@xterm/xterm ] && [ -d node_modules/@xterm/addon-fit ] || npm install --no-audit --no-fund --loglevel=error
rm -rf "$build/assets" && mkdir -p "$build/assets"
cp -r src/main/assets/. "$build/assets/"
mkdir -p "$build/assets/xterm"
cp node_modules/@xterm/xterm/lib/xterm.js node_modules/@xterm/xterm/css/xterm.css \
   node_modules/@xterm/addon-fit/lib/addon-fit.js "$build/assets/xterm/"
cp node_modules/@xterm/xterm/LICENSE "$build/assets/xterm/LICENSE"

res=() packages=()
for dir in "$build"/aar/*/*; do
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$package")
  elif [ -s "$dir/R.txt" ]; then
    packages+=("$package")
  fi
done
mkdir -p "$build/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
"$aapt" package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A "$build/assets" \
  -I "$framework" --auto-add-overlay --extra-packages "$extra" \
  -J "$build/generated-sources/r" -F "$build/app.ap_"
