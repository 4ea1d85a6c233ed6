#!/usr/bin/env bash
# Android steps Maven has no plugin for, run in generate-sources from the project root:
#  1. unpack each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and libs/*.jar go into
#     target/classes (test-scope AARs into target/test-classes), its res/ (patched where Debian's aapt 1 refuses it) to aapt;
#  2. aapt makes R for com.cdandroid.cqaccts (and each AAR's package) and target/aapt/resources.ap_ for Robolectric;
#  3. target/sources gathers src/main/java, stubs/ and R, less the excluded first-commit files (argument 2).
set -euo pipefail
framework=$1
excluded=${2:-}
t=target
rm -rf $t/aar $t/sources $t/r
mkdir -p $t/aar $t/classes $t/test-classes $t/aapt $t/r $t/sources
res_dirs=() packages=()
for scope_dir in $t/aars/*/; do
  scope=$(basename "$scope_dir")
  dest=$t/classes; [ "$scope" = test ] && dest=$t/test-classes
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out=$t/aar/$name
    mkdir -p "$out" && (cd "$out" && jar xf "$OLDPWD/$aar")
    for j in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -e "$j" ] && (cd "$dest" && jar xf "$OLDPWD/$j" && rm -rf META-INF/MANIFEST.MF)
    done
    if [ "$scope" != test ] && [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
      # aapt 1 reads neither <id name=.../> nor format= on android: attrs in styleables, nor forward @id/ refs
      find "$out/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[A-Za-z]+")#<attr \1#g' {} +
      find "$out/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      res_dirs+=(-S "$out/res")
      packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_dirs[@]}" -J $t/r ${extra:+--extra-packages "$extra"} -F $t/aapt/resources.ap_
# the compile tree: links to every source file but the excluded ones
declare -A skip=()
for f in $excluded; do skip[$f]=1; done
for root in src/main/java stubs $t/r; do
  [ -d "$root" ] || continue
  while IFS= read -r f; do
    rel=${f#"$root"/}
    [ -n "${skip[$rel]:-}" ] && continue
    mkdir -p "$t/sources/$(dirname "$rel")"
    ln -s "$PWD/$f" "$t/sources/$rel"
  done < <(find "$root" -type f \( -name '*.java' -o -name '*.kt' \))
done
for f in $excluded; do [ -e "src/main/java/$f" ] || echo "android-prep: excluded file not found: $f" >&2; done
