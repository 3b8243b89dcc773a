#!/usr/bin/env bash
# Android build step for plain Maven; run by exec-maven-plugin in generate-sources (see pom.xml), from the
# project directory. Inputs written by maven-dependency-plugin:build-classpath in initialize:
#   $BUILD_DIR/aars.txt       ':'-separated paths of all compile+runtime AARs (direct and transitive)
#   $BUILD_DIR/test-aars.txt  ':'-separated paths of test-only AARs
# Steps:
#  1. unzip every AAR to $BUILD_DIR/aars/<group path>/<artifact>/<version>/<artifact>-<version>/
#  2. extract its classes.jar (+ libs/*.jar) into target/classes (test-only AARs: target/test-classes):
#     this puts the AAR classes on the javac, kotlinc and surefire class paths without any Maven trickery
#  3. rewrite app + AAR res for aapt v1 / API 29 (build/AarResFilter.java), then
#     aapt package -> $BUILD_DIR/resources.ap_ (Robolectric's android_resource_apk)
#                  -> R.java for the app package + every library package whose classes use its R,
#     compiled right away into target/classes (like AGP's R.jar)
set -euo pipefail

: "${BUILD_DIR:=target}"
: "${ANDROID_PACKAGE:?ANDROID_PACKAGE not set}"
: "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
: "${LOCAL_REPO:=$HOME/.m2/repository}"
: "${MANIFEST:=src/main/AndroidManifest.xml}"
: "${APP_RES:=src/main/res}"
: "${APP_ASSETS:=src/main/assets}"
: "${AAPT:=aapt}"
# set APP_R_JAVA=keep when the app's R.java is committed in src/main/java (it is then not generated/compiled here)
: "${APP_R_JAVA:=generate}"
CLASSES=$BUILD_DIR/classes

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

unzip_to() { # <zip> <dest dir> [unzip options...]
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  if command -v unzip >/dev/null; then
    unzip -qo "$zip" "$@" -d "$dest"
  else # JDK fallback
    (cd "$dest" && jar xf "$zip" && rm -rf META-INF/*.SF META-INF/*.RSA META-INF/*.DSA)
  fi
}
aar_list() { [ -s "$1" ] && { tr ':' '\n' < "$1"; echo; } | sed '/^$/d' || true; } # one AAR path per line (the
                                                     # file has no final newline: 'read' would drop the last AAR)
aar_dir() { local rel=${1#"$LOCAL_REPO"/}; echo "$BUILD_DIR/aars/${rel%.aar}"; }

# ---- 1+2: unzip AARs, extract their classes ----------------------------------------------------------------
extract_classes() { # <list file> <classes dir>
  local list=$1 out=$2 stamp=$2/.aar-classes.stamp aar dir jar
  [ -f "$list" ] || return 0
  mkdir -p "$out"
  if [ -f "$stamp" ] && cmp -s "$list" "$stamp"; then return 0; fi
  while read -r aar; do
    dir=$(aar_dir "$aar")
    [ -f "$dir/.unzipped" ] || { rm -rf "$dir"; unzip_to "$aar" "$dir"; touch "$dir/.unzipped"; }
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # whole jar incl. META-INF/*.kotlin_module: kotlinc needs those to see top-level/extension functions
      [ -f "$jar" ] && unzip_to "$jar" "$out"
    done
  done < <(aar_list "$list")
  cp "$list" "$stamp"
}
extract_classes "$BUILD_DIR/aars.txt" "$CLASSES"
extract_classes "$BUILD_DIR/test-aars.txt" "$BUILD_DIR/test-classes"

# ---- 3: resources (skipped when nothing changed since the last run) ------------------------------------------
APK=$BUILD_DIR/resources.ap_
GEN=$BUILD_DIR/generated-sources/r
STAMP=$BUILD_DIR/aapt.stamp
inputs_sig() { cat "$BUILD_DIR/aars.txt"; echo "$APP_R_JAVA $ANDROID_PACKAGE ${EXTRA_PACKAGES:-}"; \
  find "$MANIFEST" "$APP_RES" $( [ -d "$APP_ASSETS" ] && echo "$APP_ASSETS") build/AarResFilter.java \
       -type f -printf '%p %s %T@\n' | sort; }
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -f "$CLASSES/.r-classes" ] && inputs_sig | cmp -s - "$STAMP"; then
  echo "aapt: up to date"; exit 0
fi

res_keys=(app)                 # -S order = priority: app first, then AARs in Maven class-path order
res_dirs=("$APP_RES")
while read -r aar; do
  dir=$(aar_dir "$aar")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_keys+=("${dir#"$BUILD_DIR/aars/"}"); res_dirs+=("$dir/res")
  fi
done < <(aar_list "$BUILD_DIR/aars.txt")

# library packages whose classes read their R (checked in the class files' constant pools)
grep -rhoa --include='*.class' -E '[A-Za-z0-9_$/]+/R\$[a-z]+' "$CLASSES" 2>/dev/null \
  | sed 's#/R\$[a-z]*$##; s#/#.#g' | sort -u > "$BUILD_DIR/r-users.txt" || true
packages=()
while read -r aar; do
  m=$(aar_dir "$aar")/AndroidManifest.xml
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$ANDROID_PACKAGE" ] && grep -qxF "$pkg" "$BUILD_DIR/r-users.txt"; then
    packages+=("$pkg")
  fi
done < <(aar_list "$BUILD_DIR/aars.txt")
# plus the project's own packages that read an R (EXTRA_PACKAGES, from the pom)
extra=$( { printf '%s\n' "${packages[@]}"; echo "${EXTRA_PACKAGES:-}" | tr ':' '\n'; } | sed '/^$/d' \
  | grep -vxF "$ANDROID_PACKAGE" | sort -u | paste -sd: -)

# aapt2-era resources -> aapt v1 / API 29 compatible copies in $BUILD_DIR/filtered-res/<key>
"$AAPT" dump resources "$FRAMEWORK_RES" | sed -n 's#^ *spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' \
  | sort -u > "$BUILD_DIR/framework-attrs.txt"
rm -rf "$BUILD_DIR/filtered-res"
filter_args=()
for i in "${!res_keys[@]}"; do filter_args+=("${res_keys[$i]}=${res_dirs[$i]}"); done
java -DframeworkAttrs="$BUILD_DIR/framework-attrs.txt" build/AarResFilter.java "$BUILD_DIR/filtered-res" "${filter_args[@]}"
res_args=()
for k in "${res_keys[@]}"; do res_args+=(-S "$BUILD_DIR/filtered-res/$k"); done

assets_args=()
[ -d "$APP_ASSETS" ] && assets_args=(-A "$APP_ASSETS")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" "${res_args[@]}" "${assets_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -F "$APK" -J "$GEN" --output-text-symbols "$BUILD_DIR" \
  ${extra:+--extra-packages "$extra"}

# compile the R classes now (they are big: ~7000 fields each) into target/classes
r_files=$(find "$GEN" -name R.java)
if [ "$APP_R_JAVA" = keep ]; then
  r_files=$(echo "$r_files" | grep -vxF "$GEN/${ANDROID_PACKAGE//.//}/R.java")
fi
mkdir -p "$CLASSES"
# shellcheck disable=SC2086
javac -nowarn -encoding UTF-8 --release 17 -J-XX:TieredStopAtLevel=1 -d "$CLASSES" $r_files
echo "$r_files" > "$CLASSES/.r-classes"
# R ids are compile-time constants inlined by javac/kotlinc: new ids => recompile everything. kotlin-maven-plugin
# recompiles anyway; maven-compiler-plugin only does when its incremental state is gone.
rm -rf "$BUILD_DIR/maven-status"
inputs_sig > "$STAMP"
echo "aapt: $APK + R classes for $ANDROID_PACKAGE and $(echo "$extra" | tr ':' '\n' | grep -c .) library packages"
