#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes) and links the app's resources with theirs into R and target/resources.ap_.
set -e
FRAMEWORK_RES="$1"
cd target/aar
for f in *.aar; do
  d="${f%.aar}"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    # aapt 1 knows only <item type="id">, not the <id> tag of newer AARs.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qqo "$j" -d ../classes -x 'META-INF/*' || [ $? = 11 ]; fi
    done
  fi
done
cd ../..
RES=(-S src/main/res); PKGS=""
for d in target/aar/*/; do
  # material, design and support-compat: classes only; their resources need a newer aapt.
  case "$d" in */material/|*/design/|*/support-compat/) continue;; esac
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  --extra-packages "$(echo "cn.jzvd$PKGS" | tr ':' '\n' | sort -u | grep -vx com.telrinix.learn.organ | paste -sd:)" -I "$FRAMEWORK_RES" \
  -J target/generated-sources/r -F target/resources.ap_
