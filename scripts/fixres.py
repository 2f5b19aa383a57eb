#!/usr/bin/env python3
"""Rewrites library res/ folders in place so that Debian's aapt (v1) accepts them."""
import os, re, sys

def dedupe(body):
    seen = set()
    def keep(m):
        name = m.group(1)
        if name in seen:
            return ''
        seen.add(name)
        return m.group(0)
    return re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', keep, body, flags=re.S)

def fix(path):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    orig = text
    # <macro> and @macro/ references are aapt2-only
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    # percentages are not dimensions for aapt v1
    text = re.sub(r'<dimen name="([^"]+)">\s*-?[\d.]+%\s*</dimen>', '', text)
    # <id name=".."/> is aapt2's short form
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    # a format given to a framework attr reads as a second definition
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    # an attr listed twice inside one declare-styleable
    text = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)',
                  lambda m: m.group(1) + dedupe(m.group(2)) + m.group(3), text, flags=re.S)
    if text != orig:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)

for res in sys.argv[1:]:
    for root, _, files in os.walk(res):
        for name in files:
            if name.endswith('.xml'):
                fix(os.path.join(root, name))
