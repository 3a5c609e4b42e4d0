#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources), with the project folder as its argument.

Arguments: the project folder and the build folder (target).
1. Unpacks each AAR that maven-dependency-plugin copied into target/android-libs: its classes.jar and libs/*.jar
   go into target/classes (main) or target/test-classes (test), so that they are on the compile and test classpath.
2. Runs Debian's aapt over the app's res/ and every AAR's res/, which makes R for the app and for every library
   package (target/generated-sources/r) and the resources apk that Robolectric loads (target/resources.apk).
3. Makes the self-signed certificate of the API server stand-in for the host names in stubs/hosts, and a trust
   store holding it for the JVM that runs the app.
"""
import pathlib
import re
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack(aar, into):
    if not into.exists():
        zipfile.ZipFile(aar).extractall(into)
    return into


def extract_jar(jar, classes):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('.class'):
                z.extract(name, classes)


def libraries(folder, target, classes):
    """Unpacks the AARs and jars of one folder; returns the res folders and manifest packages of its AARs."""
    res, packages = [], []
    for lib in sorted(folder.glob('*')):
        if lib.suffix == '.aar':
            unpacked = unpack(lib, target / 'aar' / lib.stem)
            manifest = (unpacked / 'AndroidManifest.xml').read_text(encoding='utf-8')
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            if (unpacked / 'res').is_dir():
                res.append(unpacked / 'res')
            jars = [unpacked / 'classes.jar'] + sorted((unpacked / 'libs').glob('*.jar'))
        else:
            jars = [lib]
        for jar in jars:
            if jar.exists():
                extract_jar(jar, classes)
    return res, packages


def certificate(base, target):
    tls = target / 'stub-tls'
    if (tls / 'truststore.p12').exists():
        return
    tls.mkdir(parents=True, exist_ok=True)
    hosts = sorted({name for line in (base / 'stubs' / 'hosts').read_text().splitlines()
                    if line.strip() and not line.startswith('#') for name in line.split()[1:]})
    san = ','.join(['dns:localhost', 'ip:127.0.0.1'] + ['dns:' + h for h in hosts])
    keystore, cert = tls / 'keystore.p12', tls / 'stub.crt'
    subprocess.run(['keytool', '-genkeypair', '-alias', 'stub', '-keyalg', 'RSA', '-keysize', '2048',
                    '-validity', '3650', '-dname', 'CN=api-stand-in', '-ext', 'san=' + san,
                    '-storetype', 'PKCS12', '-keystore', str(keystore), '-storepass', 'changeit'], check=True)
    subprocess.run(['keytool', '-exportcert', '-alias', 'stub', '-keystore', str(keystore),
                    '-storepass', 'changeit', '-file', str(cert)], check=True)
    subprocess.run(['keytool', '-importcert', '-noprompt', '-alias', 'stub', '-file', str(cert),
                    '-storetype', 'PKCS12', '-keystore', str(tls / 'truststore.p12'),
                    '-storepass', 'changeit'], check=True)


def main():
    base = pathlib.Path(sys.argv[1])
    target = pathlib.Path(sys.argv[2])
    libs = target / 'android-libs'
    stamp = target / 'aar' / '.unpacked'
    listed = ' '.join(sorted(p.name for p in libs.glob('*/*')))
    if not stamp.exists() or stamp.read_text().split('\n')[0] != listed:
        res, packages = libraries(libs / 'main', target, target / 'classes')
        libraries(libs / 'test', target, target / 'test-classes')
        stamp.write_text(listed + '\n' + '\n'.join(packages) + '\n' + '\n'.join(map(str, res)))
    lines = stamp.read_text().split('\n')[1:]
    packages = [l for l in lines if l and not l.startswith('/')]
    res = [l for l in lines if l.startswith('/')]
    gen = target / 'generated-sources' / 'r'
    gen.mkdir(parents=True, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', str(gen),
               '-M', str(base / 'src/main/AndroidManifest.xml'), '-S', str(base / 'src/main/res')]
    for folder in res:
        command += ['-S', folder]
    app = re.search(r'package="([^"]+)"', (base / 'src/main/AndroidManifest.xml').read_text()).group(1)
    command += ['-I', FRAMEWORK, '--extra-packages', ':'.join(p for p in dict.fromkeys(packages) if p != app),
                '-F', str(target / 'resources.apk')]
    subprocess.run(command, check=True)
    certificate(base, target)


if __name__ == '__main__':
    main()
