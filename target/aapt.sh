set -e
cd "$1"
for kind in aar aar-test; do
  rm -rf $kind; mkdir -p $kind
  for f in $kind-files/*.aar; do
    if [ -f "$f" ]; then n=$(basename "$f" .aar); mkdir -p $kind/$n; unzip -q -o "$f" -d $kind/$n; fi
  done
done
# aapt v1 does not know the aapt2-only <id name="x"/> tag: rewrite it
find aar -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
RES=""; PKGS=""
for d in aar/*; do
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ]; then PKGS="$PKGS:$p"; fi
done
PKGS=$(echo "$PKGS" | cut -c2-)
mkdir -p generated-sources/r
set -x
aapt package -f -m --auto-add-overlay -M "$2/src/main/AndroidManifest.xml" -S "$2/src/main/res" $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ --extra-packages "$PKGS"