# Stand-in for the news API server (toutiao headlines API), which can't be had here; for runs and tests.
import html
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "news.json"), encoding="utf-8") as f:
    NEWS = json.load(f)  # {channel: [item, ...]}; urls and thumbnails are server paths
with open(os.path.join(HERE, "thumb.png"), "rb") as f:
    THUMB = f.read()
ITEMS = {it["uniquekey"]: it for items in NEWS.values() for it in items}
THUMB_KEYS = ("thumbnail_pic_s", "thumbnail_pic_s02", "thumbnail_pic_s03")
THUMBS = {it[k] for it in ITEMS.values() for k in THUMB_KEYS if k in it}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, code, ctype, body):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, obj):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send(200, "application/json; charset=utf-8", body)

    def do_GET(self):
        parts = urlsplit(self.path)
        path = parts.path
        if path == "/toutiao/index":
            self.news(parse_qs(parts.query))
        elif path in THUMBS:
            self.send(200, "image/png", THUMB)
        elif path.startswith("/article/") and path.endswith(".html") and path[9:-5] in ITEMS:
            title = html.escape(ITEMS[path[9:-5]]["title"])
            page = ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>%s</title></head>"
                    "<body><h1>%s</h1><p>这是一篇示例新闻正文。</p></body></html>\n" % (title, title))
            self.send(200, "text/html; charset=utf-8", page.encode("utf-8"))
        else:
            self.send(404, "text/plain; charset=utf-8", b"not found\n")

    def news(self, query):
        key = query.get("key", [""])[0]
        channel = query.get("type", [""])[0]
        if not key:
            return self.send_json({"reason": "错误的请求KEY", "result": None, "error_code": 10001})
        if channel not in NEWS:
            return self.send_json({"reason": "不支持的新闻类型", "result": None, "error_code": 10002})
        base = "http://127.0.0.1:%d" % self.server.server_address[1]
        data = []
        for it in NEWS[channel]:
            it = dict(it)
            for k in ("url",) + THUMB_KEYS:
                if k in it:
                    it[k] = base + it[k]
            data.append(it)
        self.send_json({"reason": "成功的返回", "result": {"stat": "1", "data": data}, "error_code": 0})


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    print("http://127.0.0.1:%d/toutiao/index" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
