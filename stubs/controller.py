#!/usr/bin/env python3
"""Stand-in for the SDN controller's REST API, for running the program here.

It serves only the calls that QoSCore makes, keeps everything in memory and prints one line per
request. Usage: python3 stubs/controller.py [PORT]  (listens on 127.0.0.1, PORT 8080 by default)
"""
import ipaddress
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

state = {"enabled": False, "next_id": 1}
policies = []
restrictions = []


def signed_ip(body, key):
	# the controller keeps addresses as signed 32-bit ints, -1 for any
	if key not in body:
		return -1
	value = int(ipaddress.IPv4Address(body[key]))
	return value - 2 ** 32 if value >= 2 ** 31 else value


def number(body, key, default=None):
	if key not in body and default is not None:
		return default
	return int(str(body[key]), 0)


def new_policy(body):
	return {"name": body["name"], "ipsrc": signed_ip(body, "ip-src"), "ipdst": signed_ip(body, "ip-dst"),
		"ethtype": number(body, "eth-type"), "protocol": number(body, "protocol", -1),
		"priority": number(body, "priority"), "queue": number(body, "queue")}


def new_restriction(body):
	return {"name": body["name"], "tcpudpsrcport": number(body, "src-port"), "tcpudpdstport": number(body, "dst-port"),
		"tos": number(body, "tos"), "ethtype": number(body, "eth-type"), "protocol": number(body, "protocol"),
		"priority": number(body, "priority"), "queue": number(body, "queue")}


# path: (stored list, id key, key of the id in a delete body, builder of a new entry)
TABLES = {
	"/wm/manager/qos/json": (policies, "policyid", "policy-id", new_policy),
	"/wm/restriction/restriction/json": (restrictions, "restrictionid", "restriction-id", new_restriction),
}


class Handler(BaseHTTPRequestHandler):

	def answer(self, code, value):
		out = json.dumps(value).encode()
		self.send_response(code)
		self.send_header("Content-Type", "application/json")
		self.send_header("Content-Length", str(len(out)))
		self.end_headers()
		self.wfile.write(out)

	def do_GET(self):
		if self.path in ("/wm/qos/tool/enable/json", "/wm/qos/tool/disable/json"):
			state["enabled"] = self.path == "/wm/qos/tool/enable/json"
			self.answer(200, {"enabled": state["enabled"]})
		elif self.path == "/wm/qos/policy/json":
			self.answer(200, policies)
		elif self.path == "/wm/restriction/restriction/json":
			self.answer(200, restrictions)
		else:
			self.answer(404, {"error": "unknown path"})

	def do_POST(self):
		if self.path not in TABLES:
			return self.answer(404, {"error": "unknown path"})
		table, id_key, delete_key, build = TABLES[self.path]
		try:
			body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
			if self.headers.get("X-HTTP-Method-Override", "").upper() == "DELETE":
				entry_id = number(body, delete_key)
				table[:] = [entry for entry in table if entry[id_key] != entry_id]
				return self.answer(200, {"deleted": entry_id})
			entry = build(body)
		except (ValueError, KeyError, TypeError) as e:
			return self.answer(400, {"error": "bad request: %s" % e})
		entry[id_key] = state["next_id"]
		state["next_id"] += 1
		table.append(entry)
		self.answer(200, {id_key: entry[id_key]})

	def log_message(self, format, *args):
		print("%s %s" % (self.address_string(), format % args), flush=True)


if __name__ == "__main__":
	port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
	print("controller stand-in on 127.0.0.1:%d" % port, flush=True)
	HTTPServer(("127.0.0.1", port), Handler).serve_forever()
